/*
 * Serializable type with no fields or methods, so its instances carry no data.
 */
package com.privatra.author.entity;

import java.io.Serializable;

public class BookIncome implements Serializable {
}
