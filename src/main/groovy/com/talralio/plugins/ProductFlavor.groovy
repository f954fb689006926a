/*
 * Copies a product flavor's name, application id, version name and minimum SDK into a plain
 * record.
 */
package com.talralio.plugins

/**
 * One product flavor of an Android project.
 */
class ProductFlavor {

    String name
    String application_id
    String version_name
    String min_sdk_version

    static ProductFlavor parse(def productFlavor) {
        // A flavor with no minimum SDK version gets null instead of failing.
        new ProductFlavor(name: productFlavor.name, application_id: productFlavor.applicationId,
                version_name: productFlavor.versionName, min_sdk_version: productFlavor.minSdkVersion?.apiString)
    }

}
