/*
 * Holds a permission's numeric id and its name from a response.
 */
package com.ralrilia.controller.retrofit.retrofitModel.homeScreen.newHomeResponse

data class Permission(
    val id: Int,
    val name: String
)
