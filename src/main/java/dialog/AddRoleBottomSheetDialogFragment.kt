package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AddRoleBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with a role name field; the add button hands the name to the host activity.
 */
class AddRoleBottomSheetDialogFragment : BottomSheetDialogFragment() {

    interface AddRoleListener {
        fun onRoleNameEntered(roleName: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AddRoleBinding.inflate(inflater, container, false)
        binding.addButton.setOnClickListener {
            (activity as AddRoleListener).onRoleNameEntered(binding.roleEdit.text.toString())
            dismiss()
        }
        return binding.getRoot()
    }
}
