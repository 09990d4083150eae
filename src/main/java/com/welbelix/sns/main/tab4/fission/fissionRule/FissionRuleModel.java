/*
 * Empty model for the rules screen. It adds nothing to BaseModel and makes no requests.
 */
package com.welbelix.sns.main.tab4.fission.fissionRule;

import com.welbelix.sns.base.BaseModel;

public class FissionRuleModel<T> extends BaseModel {

    public FissionRuleModel(){

    }




}
