package app.update.model

class UpdateInfo(var name: String?, source: String?, var url: String?, var fileName: String?, var checksum: String?) {
}
