/*
 * Pairs a rule's conditions with its actions for RequestDispatchUtil. Both getters create and
 * store an empty object when the field is null, so callers can chain calls without null checks.
 */
package com.cytevan.core.business_center.requestdispatch;

public class RulesBeen {

    ConditionBeen conditions;
    ActionBeen actions;

    public ActionBeen getActions() {
        if (actions == null) {
            actions = new ActionBeen();
        }
        return actions;
    }

    public void setActions(ActionBeen actions) {
        this.actions = actions;
    }

    public ConditionBeen getConditions() {
        if (conditions == null) {
            conditions = new ConditionBeen();
        }
        return conditions;
    }

    public void setConditions(ConditionBeen conditions) {
        this.conditions = conditions;
    }
}
