/*
 * Declares an empty class with no fields or methods.
 */
package com.welbelix.sns.main.tab4.fission.detailList;

public class DetailEntity {
}
