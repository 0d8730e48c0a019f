package app.serializers

/**
 * The haptic types a page may ask for, by their value. The order fixes each type's pattern.
 */
enum class HapticFeedbackType(val value: String) {
    IMPACT_LIGHT("impactLight"),
    IMPACT_HEAVY("impactHeavy"),
    SELECTION("selection"),
    IMPACT_MEDIUM("impactMedium"),
    NOTIFICATION_ERROR("notificationError"),
    NOTIFICATION_WARNING("notificationWarning"),
    NOTIFICATION_SUCCESS("notificationSuccess"),
    UNKNOWN("unknown"),
}
