/*
 * One category; Gson reads the keys by property name, including category_name.
 */
package com.galroTro.controller.retrofit.retrofitModel.categories

data class CategoriesList(
    val id: Int? = null,
    val category_name: String? = null
)
