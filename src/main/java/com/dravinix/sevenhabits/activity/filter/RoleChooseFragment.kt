/*
 * Lists all roles from RoleDao and reports the tapped role's id and shown name to the host
 * activity through OnRoleChosenListener. onAttach casts the host and opens HabitsDatabase.
 * onCreateView wires up the list and the add button. onResume reloads the roles. reloadRoles lets
 * code holding the fragment refresh the list outside of resume, once the view exists.
 */
package com.dravinix.sevenhabits.activity.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.RoleDao
import app.habits.db.HabitsDatabase
import app.model.Role
import com.dravinix.sevenhabits.R

class RoleChooseFragment : Fragment() {

    private lateinit var dbAdapter: HabitsDatabase
    private lateinit var mListener: OnRoleChosenListener
    private lateinit var mContext: Context
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: RecyclerView.Adapter<RoleViewHolder>

    /**
     * Implemented by the host activity; onAddRole fires from the floating button and onRoleChosen
     * from a row tap.
     */
    interface OnRoleChosenListener {
        fun onAddRole()
        fun onRoleChosen(roleId: Long, roleName: String)
    }

    private fun onAddRoleClicked(view: View) {
        notifyAddRole()
    }

    /**
     * Each call builds a new RoleAdapter over a fresh query and swaps it in, so the list matches
     * the database at call time. It needs onAttach and onCreateView to have run first.
     */
    private fun loadRoles() {
        val roles = RoleDao.getAllRoles(dbAdapter.database)
        adapter = RoleAdapter(roles)
        recyclerView.adapter = adapter
    }

    private fun notifyAddRole() {
        mListener.onAddRole()
    }

    private inner class RoleAdapter(private val roles: List<Role>) : RecyclerView.Adapter<RoleViewHolder>() {

        override fun getItemCount(): Int {
            return roles.size
        }

        override fun onBindViewHolder(holder: RoleViewHolder, position: Int) {
            val role = roles[position]
            // Rewritten on every bind because holders are recycled across positions.
            holder.roleId = role.id
            holder.nameView.text = role.name
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.filter_by_role_item, parent, false)
            return RoleViewHolder(view, mListener)
        }
    }

    class RoleViewHolder(itemView: View, private val listener: OnRoleChosenListener) :
            RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var roleId: Long = 0

        val nameView: TextView = itemView.findViewById(R.id.name)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The name is read from the bound TextView rather than from the Role, so it is
            // whatever text onBindViewHolder last set for this holder.
            listener.onRoleChosen(roleId, nameView.text.toString())
        }
    }


    private fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.roleList)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar!!.title = "Choose a role"

        val addRoleFab = view.findViewById<View>(R.id.addRoleFab)
        addRoleFab.setOnClickListener { view -> onAddRoleClicked(view) }
    }

    /**
     * Only delegates to loadRoles, so recyclerView and dbAdapter must already be set.
     */
    fun reloadRoles() {
        loadRoles()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mContext = context
            // A host that does not implement OnRoleChosenListener fails here, and the catch
            // rethrows with the host's description.
            mListener = context as OnRoleChosenListener
            dbAdapter = HabitsDatabase(context)
            dbAdapter.openDatabase()
        } catch (e: ClassCastException) {
            throw ClassCastException(
                    context.toString() + " must implement OnRoleChosenListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frg_role_choose, container, false)
        bindViews(view)
        return view
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        loadRoles()
    }

    companion object
}
