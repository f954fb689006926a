package com.talralio.plugins

import groovy.json.JsonOutput

/**
 * The Android build settings collected from the application projects; its string form is their JSON.
 */
class Android {

    String compile_sdk_version
    String build_tools_revision
    List<BuildType> build_types = []
    List<ProductFlavor> product_flavors = []
    List<SigningConfig> signing_configs = []
    List<ApplicationVariant> application_variants = []

    @Override
    String toString() {
        JsonOutput.toJson(this)
    }

}
