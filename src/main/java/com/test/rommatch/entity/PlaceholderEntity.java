/*
 * An empty class with no fields, constructors or methods.
 */
package com.test.rommatch.entity;

public class PlaceholderEntity {
}
