package com.talralio.plugins

/**
 * One signing config of an Android project, without its passwords.
 */
class SigningConfig {

    String name
    String store_file
    String key_alias

    static SigningConfig parse(def signingConfig) {
        new SigningConfig(name: signingConfig.name, store_file: signingConfig.storeFile?.path,
                key_alias: signingConfig.keyAlias)
    }

}
