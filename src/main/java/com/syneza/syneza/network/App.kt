package com.syneza.syneza.network

/**
 * Static access to the app's API clients, for code that holds no reference to them.
 */
object App {
    fun getNetworking(): Networking? = Networking.getInstance()

    /**
     * The GraphQL queries go through Networking's `graphql` requests, which carry the customer
     * token as their access token.
     */
    fun getGraphQL(): GraphQL? = getNetworking()?.let { GraphQL(it) }

    class GraphQL(private val networking: Networking) {
        fun setAccessToken(token: String?) {
            networking.customerToken = token
        }
    }
}
