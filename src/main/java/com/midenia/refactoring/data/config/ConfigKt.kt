package com.midenia.refactoring.data.config
