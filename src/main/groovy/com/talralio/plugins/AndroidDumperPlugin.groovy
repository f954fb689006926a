/*
 * Gathers Android application build settings from the projects in the build and writes them out as
 * JSON. Applying the plugin adds an after-evaluation hook to every project. Where the Android
 * application plugin is present, the hook copies the SDK version, build tools revision, build
 * types, flavors, signing configs and variants into one shared Android object. The dumpAndroid
 * task later serializes that shared object, so it reflects only projects already evaluated when it
 * runs.
 */
package com.talralio.plugins

import com.android.build.gradle.AppPlugin
import groovy.json.JsonOutput
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.logging.Logger
import org.gradle.api.logging.Logging

/**
 * Collects all variables, build configs, and other build configuration information and dumps
 * to $ANDROID_DUMP_FILE (a file path) if set, otherwise to /tmp/androidDump.json.
 */
class AndroidDumperPlugin implements Plugin<Project> {

    final Logger log = Logging.getLogger(AndroidDumperPlugin)
    final String ANDROID_DUMP_FILE = "ANDROID_DUMP_FILE"

    @Override
    void apply(Project baseProject) {
        log.debug("Beginning gradle project analysis at ${baseProject.projectDir}")

        def android = new Android()

        // allprojects covers the base project too, and afterEvaluate waits until each build script
        // has filled in the android extension.
        baseProject.allprojects {
            afterEvaluate { project ->
                log.debug(project.name)
                if (project.plugins.hasPlugin(AppPlugin)) {
                    def extension = project.properties['android']
                    log.debug(extension.getCompileSdkVersion().toString())
                    log.debug(extension.getBuildToolsRevision().toString())
                    // With several application projects these scalar fields keep the last
                    // evaluated project's values, while the lists below accumulate entries from
                    // all of them.
                    android.compile_sdk_version = extension.getCompileSdkVersion()
                    android.build_tools_revision = extension.getBuildToolsRevision()
                    // The all callback also fires for elements added to the container later, not
                    // just those present now.
                    extension.buildTypes.all { buildType ->
                        // only the name, the string form carries the signing config's passwords
                        log.debug(buildType.name)
                        android.build_types << BuildType.parse(buildType)
                    }
                    extension.productFlavors.all { productFlavor ->
                        log.debug(productFlavor.name)
                        android.product_flavors << ProductFlavor.parse(productFlavor)
                    }
                    extension.signingConfigs.all { signingConfig ->
                        // only the name, the config's string form carries its passwords
                        log.debug(signingConfig.name)
                        android.signing_configs << SigningConfig.parse(signingConfig)
                    }
                    extension.applicationVariants.all { applicationVariant ->
                        android.application_variants << ApplicationVariant.parse(applicationVariant)
                    }

                }
            }
        }

        // add task that logs the dump as json and writes it to the file named by the environment variable
        baseProject.task('dumpAndroid') << {
            // The text must be valid JSON, because prettyPrint parses it and would fail otherwise.
            def json = android.toString()
            log.debug(JsonOutput.prettyPrint(json))
            log.lifecycle(json)

            def androidDumpFilePath = System.getenv(ANDROID_DUMP_FILE)
            // An unset variable and an empty one both fall back to the default path.
            if (androidDumpFilePath == null || "".equals(androidDumpFilePath)) {
                androidDumpFilePath = "/tmp/androidDump.json"
            }

            log.debug("Dumping to file: ${androidDumpFilePath}")
            // Assigning text replaces any existing file content.
            new File(androidDumpFilePath).text = json
        }

    }

    void printAllMethods(def obj) {
        if (!obj) {
            println("Object is null\r\n")
            return
        }

        // An object without a metaClass is inspected through its Class object instead, by a
        // recursive call.
        if (!obj.metaClass && obj.getClass()) printAllMethods(obj.getClass())
        else {
            // Properties
            obj.properties.each { println("${it.key} -> ${it.value}") }

            // Methods
            def str = "class ${obj.getClass().name} functions:\r\n"
            obj.metaClass.methods.name.unique().each { str += it + "(); " }

            println("${str}\r\n")
        }
    }

}
