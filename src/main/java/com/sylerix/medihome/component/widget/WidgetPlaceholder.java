/*
 * Empty final class with no members; it cannot be subclassed.
 */
package com.sylerix.medihome.component.widget;

public final class WidgetPlaceholder {

}
