/*
 * Declares an empty class with no fields or methods.
 */
package com.welbelix.sns.main.tab4.myMiBean;

public class MyMiBeanListPresenter {
}
