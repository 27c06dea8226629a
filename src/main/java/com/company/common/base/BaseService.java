/*
 * Abstract Service base with no added behaviour.
 */
package com.company.common.base;

import android.app.Service;

public abstract class BaseService extends Service {
}
