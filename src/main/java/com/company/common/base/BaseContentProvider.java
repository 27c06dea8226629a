/*
 * Abstract ContentProvider base that adds no behaviour of its own.
 */
package com.company.common.base;

import android.content.ContentProvider;

public abstract class BaseContentProvider extends ContentProvider {
}
