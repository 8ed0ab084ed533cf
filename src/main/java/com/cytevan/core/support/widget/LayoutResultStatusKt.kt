package com.cytevan.core.support.widget
