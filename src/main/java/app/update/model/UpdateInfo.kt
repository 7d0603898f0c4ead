package app.update.model

class UpdateInfo(@JvmField var name: String?, source: String?, @JvmField var url: String?, @JvmField var fileName: String?, @JvmField var checksum: String?) {
}
