/*
 * Annotation type that declares no elements, so it can only serve as a marker.
 */
package com.zalvoria;

public @interface MarkerAnnotation {
}
