/*
 * Holds a role's id, its name and its list of permissions.
 */
package com.ralrilia.controller.retrofit.retrofitModel.homeScreen.newHomeResponse

data class Role(
    val id: Int,
    val name: String,
    val permission: List<Permission>
)
