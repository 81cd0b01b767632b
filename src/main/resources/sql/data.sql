-- JRAD 初始数据：根机构、资源（菜单）、系统管理员（admin/111111）及拥有全部权限的系统角色
insert into sys_organization (id, parent_id, seq_no, name, short_name, created_time, created_by, is_deleted)
    values ('000000', '', 0, '总部', '总部', now(), '000000', 0);
-- 资源即 menu/menus.xml 中的菜单，应用启动时按菜单重新同步
insert into sys_resource (id, parent_id, seq_no, layer, display_name, system_name, operations) values
    ('000000', '', '1', 1, 'JRAD', '', 0),
    ('100000', '000000', '1', 2, '系统管理', 'system', 0),
    ('100100', '100000', '1', 3, '机构管理', 'system.organization', 127),
    ('100200', '100000', '2', 3, '部门管理', 'system.department', 127),
    ('100300', '100000', '3', 3, '角色管理', 'system.role', 127),
    ('100400', '100000', '4', 3, '角色成员', 'system.user', 101),
    ('100500', '100000', '5', 3, '用户组', 'system.group', 127),
    ('100600', '100000', '6', 3, '权限分配', 'system.resource', 32),
    ('100700', '100000', '7', 3, '登录日志', 'system.loginlog', 52),
    ('100800', '100000', '8', 3, '操作日志', 'system.operlog', 52),
    ('200000', '000000', '2', 2, '示例', 'examples', 0),
    ('200100', '200000', '1', 3, '标准示例', 'examples.sample', 127),
    ('200200', '200000', '2', 3, '半动态示例', 'examples.hdsample', 127),
    ('200300', '200000', '3', 3, '动态示例', 'examples.dsample', 127),
    ('200400', '200000', '4', 3, '动态部门', 'examples.ddepartment', 127),
    ('200500', '200000', '5', 3, '动态用户', 'examples.duser', 127),
    ('200600', '200000', '6', 3, '柱状图', 'examples.barchart', 0),
    ('200700', '200000', '7', 3, '饼图', 'examples.piechart', 0),
    ('200800', '200000', '8', 3, '折线图', 'examples.linechart', 0);
insert into sys_user (id, login, password, display_name, user_type, created_time, created_by, is_deleted)
    values ('000000', 'admin', '111111', '系统管理员', 0, now(), '000000', 0);
insert into sys_role (id, seq_no, name, short_name, description, is_system, created_time, created_by, is_deleted)
    values ('000000', 0, '系统管理员', 'admin', '拥有全部权限', 1, now(), '000000', 0);
insert into sys_role_user (id, role_id, user_id) values ('000000', '000000', '000000');
insert into sys_access_right (id, role_id, resource_id, operations)
    select md5(concat('000000', id)), '000000', id, operations from sys_resource;
