package com.cytevan.views.adapter
