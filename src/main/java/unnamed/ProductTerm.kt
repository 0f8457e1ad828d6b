package unnamed

/** The products on sale and the months of premium each one buys. */
enum class ProductTerm(val productId: String, val months: Int) {
    ONE_MONTH("one_month", 1),
    THREE_MONTHS_FOR_PRICE_OF_2("3_months_for_price_of_2", 3)
}
