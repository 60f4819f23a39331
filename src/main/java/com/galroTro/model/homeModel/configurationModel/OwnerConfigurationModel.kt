package com.galroTro.model.homeModel.configurationModel

/**
 * Stored and read back by PrefData only; no screen reads its fields, so it holds nothing.
 */
class OwnerConfigurationModel
