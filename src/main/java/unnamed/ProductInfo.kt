package unnamed

/** One product offered for sale, as the purchase screen lists it. */
data class ProductInfo(val id: String, val title: String, val price: String, val description: String)
