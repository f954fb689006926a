/*
 * Copies an Android build type's flags and signing config name into a plain, serializable record.
 */
package com.talralio.plugins

/**
 * One build type of an Android project.
 */
class BuildType {

    String name
    boolean debuggable
    boolean minify_enabled
    String signing_config

    static BuildType parse(def buildType) {
        // A build type without a signing config gets a null name.
        new BuildType(name: buildType.name, debuggable: buildType.debuggable,
                minify_enabled: buildType.minifyEnabled, signing_config: buildType.signingConfig?.name)
    }

}
