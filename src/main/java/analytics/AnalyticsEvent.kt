package analytics

/**
 * One analytics event: a name and its parameters, made with [Builder].
 */
class AnalyticsEvent private constructor(val name: String, val params: Map<String, String>) {

    class Builder {
        private val params = LinkedHashMap<String, String>()

        fun param(key: String, value: String): Builder = apply { params[key] = value }

        fun build(name: String): AnalyticsEvent = AnalyticsEvent(name, LinkedHashMap(params))
    }

    override fun toString(): String = if (params.isEmpty()) name else "$name $params"
}
