package app.radio

/**
 * An in-app product as the store lists it; [buyAction] starts its purchase.
 */
data class Product(
    val id: String,
    val title: String,
    val description: String,
    val price: String,
    var isPurchased: Boolean,
    val buyAction: () -> Unit,
)
