package com.cytevan.community.view.adapters
