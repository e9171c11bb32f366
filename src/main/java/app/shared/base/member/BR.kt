package app.shared.base.member

/** Ids of the data-binding variables. */
object BR {
    const val vm = 1
}
