package app.appinfo

/** The signed-in session that app.config.AppConfig.session holds. */
class SessionInfo(var userId: Long = 0L, var token: String? = null)
