/*
 * Empty abstract base for the app's content providers, adding nothing to BaseContentProvider.
 */
package com.ixrenix.android.webApp.base;

import com.company.common.base.BaseContentProvider;

public abstract class BaseJkxClientContentProvider extends BaseContentProvider {
}
