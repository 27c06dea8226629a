/*
 * Empty abstract base for the app's services, adding nothing to BaseService.
 */
package com.ixrenix.android.webApp.base;

import com.company.common.base.BaseService;

public abstract class BaseJkxClientService extends BaseService {
}
