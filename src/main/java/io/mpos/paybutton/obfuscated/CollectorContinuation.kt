package io.mpos.paybutton.obfuscated
