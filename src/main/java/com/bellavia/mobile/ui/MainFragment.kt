/*
 * Sets up the web view once the fragment's view exists and asks the view model for the start URL.
 * It then collects three flows in the view lifecycle's scope: the URL to load, late answers for
 * the page, and messages the page posts through the bridge. The view model and the navigation args
 * are created lazily on first access, from providers wrapping this fragment. Answers go back to
 * the page by encoding them as JSON and evaluating a postMessage call in the web view.
 */
package com.bellavia.mobile.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import actions.WebActionHandler
import app.libinfo.MultiTypeHolder
import app.serializers.JavascriptResponseMessageSerializer
import app.ui.BaseHiltFragment
import app.ui.BellaViaWebViewClient
import app.ui.FactoryOrFileProvider
import app.ui.MainFragmentArgs
import app.ui.MainFragmentProvider
import app.ui.ViewModelOwnerProvider
import app.ui.WebViewBinder
import app.ui.launchMessage
import app.ui.lifecycleResponse
import app.ui.lifecycleWebLoad
import app.viewmodel.MainViewModel
import binding.WebViewBinding
import bridge.JavascriptBridge
import com.bellavia.mobile.ui.model.JavascriptResponseMessage
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * The main screen: the site in a web view, talking to the page through the bridge.
 */
class MainFragment : BaseHiltFragment() {
    @Inject
    lateinit var javascriptBridge: JavascriptBridge

    @Inject
    lateinit var jsonSerializer: MultiTypeHolder

    @Inject
    lateinit var messageJob: WebActionHandler

    @Inject
    lateinit var webActionHandler: WebActionHandler

    /**
     * Injected string that onViewCreated sets as the web view's user agent.
     */
    @Inject
    lateinit var userAgent: String

    /**
     * Assigned in onViewCreated, so calling sendResponse before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WebViewBinding

    /**
     * A Lazy rather than a value: it is passed uncomputed to the view-model providers below.
     */
    private val owner = lazy { MainFragmentProvider(this, 1).get() }

    /**
     * Built on first access from the owner's view-model store, its creation extras and a factory,
     * then cast to MainViewModel. Later reads return the same instance.
     */
    val viewModel: MainViewModel by lazy {
        val store = ViewModelOwnerProvider(owner, 0).get() as ViewModelStore
        val extras = ViewModelOwnerProvider(owner, 1).get() as CreationExtras
        val factory = FactoryOrFileProvider(0, this, owner).get() as ViewModelProvider.Factory
        MultiTypeHolder(store, factory, extras).obtainViewModel(MainViewModel::class.java) as MainViewModel
    }

    /**
     * Parsed on first access from the fragment's bundle. onViewCreated passes its mainFragmentArgs
     * to the view model to build the start URL.
     */
    val args: MainFragmentArgs by lazy {
        MainFragmentArgs.fromBundle(MainFragmentProvider(this, 0).get() as Bundle)
    }

    /**
     * The page's scripts and the answers sent through evaluateJavascript need JavaScript enabled,
     * which lint flags, so the warning is suppressed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = WebViewBinder().bind(this) as WebViewBinding
        // DOM storage is turned on along with JavaScript, and the injected user agent replaces the
        // default one.
        with(binding.webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            userAgentString = this@MainFragment.userAgent
        }
        binding.webView.webViewClient = BellaViaWebViewClient(this)
        // Puts the URL into the webLoad StateFlow before the collectors start; a StateFlow hands
        // its latest value to late subscribers, so the collector below still sees it.
        viewModel.load(args.mainFragmentArgs)

        // Taken once so every collector runs in the view's lifecycle scope and is cancelled when
        // the view is destroyed, even if the fragment lives on.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch { lifecycleWebLoad(lifecycleOwner, viewModel.webLoad, this@MainFragment) }
        lifecycleOwner.lifecycleScope.launch { lifecycleResponse(lifecycleOwner, viewModel.response, this@MainFragment) }
        // The bridge's flow has no replay, so a message posted before this collector subscribes is
        // not delivered to it.
        lifecycleOwner.lifecycleScope.launch { launchMessage(javascriptBridge.messages, this@MainFragment) }
    }

    /** Posts the response to the page as its JSON text. */
    fun sendResponse(response: JavascriptResponseMessage) {
        // The encoded text is placed into the script unquoted, so it becomes a JavaScript object
        // literal that JSON.stringify turns back into a string for the page.
        val json = (jsonSerializer.value as Json).encodeToString(JavascriptResponseMessageSerializer.INSTANCE, response)
        // The "*" target origin does not restrict which origin receives the message, and the null
        // callback ignores the script's result.
        binding.webView.evaluateJavascript("window.postMessage(JSON.stringify($json), \"*\");", null)
    }

    companion object {
        const val TAG = "MainFragment"
    }
}
