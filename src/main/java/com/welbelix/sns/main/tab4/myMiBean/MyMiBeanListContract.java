/*
 * Declares an empty interface that has no methods at all.
 */
package com.welbelix.sns.main.tab4.myMiBean;

public interface MyMiBeanListContract {
}
