package com.ch999.lib.helper.permission

import com.ch999.lib.tools.base.helper.permission.PermissionHelper

/** The permission request under its older package name. */
typealias PermissionRequest = PermissionHelper
