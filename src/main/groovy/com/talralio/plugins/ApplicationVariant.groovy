package com.talralio.plugins

/**
 * One variant, product flavors with a build type, of an Android application.
 */
class ApplicationVariant {

    String name
    String build_type
    List<String> product_flavors
    String application_id

    static ApplicationVariant parse(def applicationVariant) {
        new ApplicationVariant(name: applicationVariant.name, build_type: applicationVariant.buildType.name,
                product_flavors: applicationVariant.productFlavors*.name,
                application_id: applicationVariant.applicationId)
    }

}
