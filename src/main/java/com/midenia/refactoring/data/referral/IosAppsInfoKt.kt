package com.midenia.refactoring.data.referral
