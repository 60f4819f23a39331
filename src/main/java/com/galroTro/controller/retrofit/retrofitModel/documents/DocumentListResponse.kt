package com.galroTro.controller.retrofit.retrofitModel.documents

/**
 * Answer of documents and document/categories; no screen reads it, so it holds nothing.
 */
class DocumentListResponse
