/*
 * Shows the home screen as a grid of shortcut buttons and cards, each tied to a `DrawerAction`.
 * The fragment does not navigate on its own. Clicks are forwarded to the hosting component through
 * `HomeActionListener`, which is picked up in `onAttach` and dropped in `onDetach`. The view
 * binding exists only from `onCreateView` until `onDestroyView`, and the click handlers are wired
 * in `onViewCreated`, once the binding is set.
 */
package com.example.webviewapp.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.webviewapp.databinding.FragmentHomeBinding
import com.example.webviewapp.ui.sidebar.DrawerAction

class HomeFragment : Fragment() {

    interface HomeActionListener {
        fun onHomeActionSelected(action: DrawerAction)
    }

    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read outside the window between `onCreateView` and `onDestroyView`, so use it only
     * while the view exists.
     */
    private val binding get() = _binding!!
    private var actionListener: HomeActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, the cast yields null and every click is
        // silently ignored.
        actionListener = context as? HomeActionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindActions()
    }

    override fun onDetach() {
        actionListener = null
        super.onDetach()
    }

    override fun onDestroyView() {
        // Clearing the binding keeps the fragment from holding a destroyed view tree while it
        // stays on the back stack.
        _binding = null
        super.onDestroyView()
    }

    private fun bindActions() {
        binding.buttonAbout.setOnClickListener { actionListener?.onHomeActionSelected(DrawerAction.ABOUT_US) }
        binding.buttonContact.setOnClickListener { actionListener?.onHomeActionSelected(DrawerAction.CONTACT_US) }
        binding.buttonDashboard.setOnClickListener { actionListener?.onHomeActionSelected(DrawerAction.DASHBOARD) }
        binding.buttonPrivacy.setOnClickListener { actionListener?.onHomeActionSelected(DrawerAction.PRIVACY_POLICY) }
        binding.buttonTerms.setOnClickListener { actionListener?.onHomeActionSelected(DrawerAction.TERMS_AND_CONDITIONS) }
        // The highlight cards send the same actions as the privacy and contact buttons, so both
        // controls lead to the same page.
        binding.cardPrivacyHighlight.setOnClickListener { actionListener?.onHomeActionSelected(DrawerAction.PRIVACY_POLICY) }
        binding.cardSupportHighlight.setOnClickListener { actionListener?.onHomeActionSelected(DrawerAction.CONTACT_US) }
    }

    companion object {
        fun newInstance(): HomeFragment = HomeFragment()
    }
}
