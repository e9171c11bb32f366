package com.torvenix.pellanix.forum.bean

/** The login configuration of an identity type. */
class ConfigurationInformationInfo
