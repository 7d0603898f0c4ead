/*
 * A login profile: name, credentials and server URL; source isn't stored.
 */
package app.update.model

class Profile(@JvmField var name: String?, source: String?, @JvmField var username: String?, @JvmField var password: String?, @JvmField var serverUrl: String?) {
}
