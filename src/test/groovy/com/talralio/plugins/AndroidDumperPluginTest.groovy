/*
 * Runs Gradle as a child process in the example directory and checks the dumpAndroid task. The
 * tests check that the task is registered, that its JSON holds the expected SDK, build types,
 * flavors, signing configs and variants with no password, and that an empty file variable falls
 * back to a default path. One test calls printAllMethods directly with println captured.
 */
package com.talralio.plugins

import groovy.json.JsonSlurper
import org.junit.Test

/** Runs Debian's Gradle on the example, which applies the packaged plugin, with the stand-in SDK. */
class AndroidDumperPluginTest {

    static String gradle(Map<String, String> env, String... args) {
        def builder = new ProcessBuilder(['gradle', '--offline', '--no-daemon'] + args.toList())
                .directory(new File('example')).redirectErrorStream(true)
        // The given env is merged after ANDROID_HOME, so a caller's entry overrides it.
        builder.environment() << [ANDROID_HOME: new File('stubs/android-sdk').absolutePath] << env
        def process = builder.start()
        // Reading all output before waitFor keeps the child from blocking on a full pipe. On
        // failure, that output becomes the assertion message.
        def output = process.inputStream.text
        assert process.waitFor() == 0: output
        output
    }

    @Test
    void applyingRegistersDumpAndroid() {
        assert gradle([:], 'tasks', '--all') =~ /(?m)^dumpAndroid$/
    }

    @Test
    void dumpHoldsTheAppSettingsAndNoPassword() {
        def file = File.createTempFile('androidDump', '.json')
        def output = gradle([ANDROID_DUMP_FILE: file.path], '--debug', 'dumpAndroid')
        // With --debug the dump also appears in the log, so the secret check covers both the log
        // and the file.
        assert output.contains(file.text) && !output.contains('Secret') && !file.text.contains('Secret')
        def dump = new JsonSlurper().parse(file)
        assert [dump.compile_sdk_version, dump.build_tools_revision] == ['android-23', '23.0.3']
        assert dump.build_types.collectEntries { [it.name, it.signing_config] } == [debug: 'debug', release: 'release']
        assert dump.product_flavors.collectEntries { [it.name, it.min_sdk_version] } == [free: null, paid: '21']
        assert dump.signing_configs*.key_alias.contains('example')
        assert dump.application_variants*.name.sort() == ['freeDebug', 'freeRelease', 'paidDebug', 'paidRelease']
    }

    @Test
    void emptyDumpFileVariableWritesToTheDefaultPath() {
        def file = new File('/tmp/androidDump.json')
        file.delete()
        gradle([ANDROID_DUMP_FILE: ''], 'dumpAndroid')
        assert new JsonSlurper().parse(file).compile_sdk_version == 'android-23'
    }

    @Test
    void printAllMethodsPrintsPropertiesAndMethodNames() {
        def plugin = new AndroidDumperPlugin()
        def printed = ''
        // Replacing println on this instance's metaClass captures what printAllMethods prints.
        plugin.metaClass.println = { printed += it }
        plugin.printAllMethods(null)
        plugin.printAllMethods(new SigningConfig(name: 'release'))
        assert printed =~ /(?s)^Object is null.*name -> release.*SigningConfig functions:.*parse\(\); /
    }

}
