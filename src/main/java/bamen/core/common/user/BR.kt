package bamen.core.common.user

/** Ids of the data-binding variables. */
object BR {
    const val viewModel = 2
    const val click = 3
}
