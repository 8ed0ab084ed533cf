/*
 * Keeps the claim submit button in step with the whole form. On any text change the button is
 * disabled with the default background if the shop name, address or first phone is empty. It is
 * enabled with the active background once all three hold text.
 */
package com.cytevan.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ShopClaimInformationTextWatcher implements TextWatcher {
	
	final ShopClaimInformationActivity activity;

	ShopClaimInformationTextWatcher(ShopClaimInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(activity.shopNameEdit.length() == 0||activity.addressEdit.length() == 0||activity.phone1Edit.length() == 0){
			activity.submitButton.setBackgroundDrawable(activity.claimSubmitDefaultBg);
			activity.submitButton.setEnabled(false);
		}
		else{
			activity.submitButton.setBackgroundDrawable(activity.claimSubmitBg);
			activity.submitButton.setEnabled(true);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
