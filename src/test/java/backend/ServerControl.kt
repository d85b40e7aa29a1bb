package backend

/**
 * What the tests set or read on the server stand-in beside the app's own calls, as the backend's
 * office side would: the old-version banner, the push tokens a user sent, and estimate steps.
 */

/** Publishes the old-version banner (banner/android/old-version): app versions up to [version] are old. */
fun StubServer.publishOldVersionBanner(version: String, title: String, message: String, block: Boolean) = synchronized(store) {
    store.ref.add("oldVersionBanner", J.o("version", version, "title", title, "message", message, "block", block))
}

/** The push tokens the user with this e-mail has sent (user/update-push-status), with their enabled flag. */
fun StubServer.pushTokens(email: String): Map<String, Boolean> = synchronized(store) {
    store.userByEmail(email)?.pushTokens?.let { LinkedHashMap(it) } ?: emptyMap()
}

/** Adds a step titled [title] at the end of the estimate's steps (the app has no call that makes one); returns its id. */
fun StubServer.addEstimateStep(estimateId: Long, title: String): Long = synchronized(store) {
    val estimate = store.estimates[estimateId] ?: throw IllegalArgumentException("No estimate $estimateId")
    Store.Step().also { it.id = store.id(); it.title = title; estimate.steps.add(it) }.id
}
