/*
 * Login screen that feeds both inputs to the ViewModel on every edit and asks it to send a code on
 * request. It also mirrors two ViewModel flows into the field errors, the login button's enabled
 * state and the code button's countdown.
 */
package com.mirinex.movies.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.mirinex.movies.R
import com.mirinex.movies.base.BaseActivity
import com.mirinex.movies.databinding.ActivityLoginBinding
import com.mirinex.movies.viewmodel.LoginViewModel
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity() {
    private val binding by lazy { ActivityLoginBinding.inflate(layoutInflater) }
    val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Both input layouts must contain an EditText, or the !! throws here.
        val emailInput = binding.inputEmail.editText!!
        val codeInput = binding.inputCode.editText!!
        // Validates both fields together on each change, using the raw text; only the send-code
        // call trims the email.
        val check = { viewModel.checkInput(emailInput.text.toString(), codeInput.text.toString()) }
        emailInput.doAfterTextChanged { check() }
        codeInput.doAfterTextChanged { check() }
        binding.btnGetCode.setOnClickListener { viewModel.sendCode(emailInput.text.toString().trim()) }
        binding.btnLogin.setOnClickListener { v ->
            lifecycleScope.launch { submitLogin(this@LoginActivity, emailInput, codeInput, v) }
        }

        lifecycleScope.launch {
            // validEmail and validCode hold string resource ids, and null clears the shown error.
            viewModel.uiState.collect { state ->
                binding.inputEmail.error = state.validEmail?.let { getString(it) }
                binding.inputCode.error = state.validCode?.let { getString(it) }
                binding.btnLogin.isEnabled = state.isDataValid
            }
        }
        lifecycleScope.launch {
            // Zero means no countdown is running, so the button is enabled with its normal label;
            // any other value, for example 42, disables it and shows that number.
            viewModel.countdown.collect { seconds ->
                binding.btnGetCode.isEnabled = seconds == 0
                binding.btnGetCode.text = if (seconds == 0) getString(R.string.get_code) else seconds.toString()
            }
        }
    }
}
