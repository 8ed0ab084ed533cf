/*
 * Orders goods by ascending stock, then by description; for example, stocks 3 and 5 give -2, so
 * the first item sorts earlier.
 */
package com.cytevan.util;

import com.cytevan.model.GoodsInfo;

import java.util.Comparator;

public class PriorityComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			GoodsInfo ng1 = (GoodsInfo)lhs;  
            GoodsInfo ng2 = (GoodsInfo)rhs; 
            
            int second = ng1.getStock()-ng2.getStock(); //先按照库存升序排列
            
            return second==0?ng1.getDescription().compareTo(ng2.getDescription()):second;//如果库存相同，按描述排列
		}

	}
