package com.galroTro.controller.retrofit.retrofitModel.configuration.ownerConfiguration

/**
 * Answer of configuration without a token; no screen reads it, so it holds nothing.
 */
class OwnerConfigurationResponse
